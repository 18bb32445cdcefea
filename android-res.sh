#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has put the
# compile/runtime AARs in target/aar and the test-only AARs in target/aar-test.
set -euo pipefail; shopt -s nullglob
cd "$(dirname "$0")"
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk U=$PWD/target/unpacked-aars
RES=() PKGS=()
classes() { for j in "$1"/classes.jar "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; true; }
rm -rf "$U"; mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for f in "$T"/aar/*.aar "$T"/aar-test/*.aar; do     # unpack each AAR into its own directory
  a=$U/$(basename "$(dirname "$f")")/$(basename "$f" .aar); mkdir -p "$a"; unzip -qo "$f" -d "$a"
done
for a in "$U"/aar/*/; do                           # app AARs: res dir, package name, classes
  [ -d "$a/res" ] && RES+=(-S "$a/res")
  PKGS+=("$(grep -o 'package="[^"]*"' "$a/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  classes "$a" "$T/classes"
done
for a in "$U"/aar-test/*/; do classes "$a" "$T/test-classes"; done   # test-only AARs: classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixvario.radio
P
