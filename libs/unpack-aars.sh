#!/usr/bin/env bash
# Unzips each AAR in $1/aar: classes.jar and libs/*.jar into $1/classes, res/ and
# AndroidManifest.xml into $1/aar-res/<name>/ for aapt (../app/aapt.sh).
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-res/$name"
  rm -rf "$out"; mkdir -p "$out"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$out" 2>/dev/null || true
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  rm -rf "$out/classes.jar" "$out/libs"
done
