#!/bin/sh
# Starts one MIDlet of the suite in MicroEmulator's phone window, with the stand-ins it needs:
# the betting server stand-in (apiserver.ApiServer, in the background on port 8080), and inside
# the emulator's JVM the printer stand-in (printer.ReceiptPrinter), the handset's HTTP fix
# (handset.HttpErrorBody) and the SMS outbox (this console). target/classes comes first on the class
# path, so the handset's StringItem (stubs/javax/microedition/lcdui) is loaded before MicroEmulator's.
# Usage: ./run.sh MainMIDlet | OldMainMIDlet
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=target/classes:$(cat target/classpath.txt)
case "$1" in
    OldMainMIDlet) PRINTER=HC-05 ;;
    *) PRINTER=MPT-II ;;
esac
java -cp "$CP" apiserver.ApiServer 8080 &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dfile.encoding=ISO-8859-1 -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryPort=0 \
    -Dprinter.name=$PRINTER -Dcyterex.api=http://localhost:8080/ -cp "$CP" \
    org.microemu.app.Main --appclassloader system --impl handset.HttpErrorBody --impl printer.ReceiptPrinter \
    cyterex.${1:-MainMIDlet} --propertiesjad cyterex.jad
