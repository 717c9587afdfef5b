#!/bin/bash
# Unpacks each .aar in DIR into DIR/<name>/ and its classes (classes.jar, libs/*.jar) into CLASSES.
# Usage: tools/aar-classes.sh DIR CLASSES
set -e
dir="$1"; classes="$2"
mkdir -p "$classes"
for a in "$dir"/*.aar; do
  [ -e "$a" ] || continue
  d="${a%.aar}"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -x "META-INF/*" -d "$classes" || [ $? -eq 11 ]; }
  done
done
exit 0
