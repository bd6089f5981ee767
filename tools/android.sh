#!/bin/bash
# usage: android.sh <target dir> <project dir>
# 0) links src/main/java into target/src without the files that out-of-build.txt names (the build compiles target/src)
# 1) unpacks target/aar-files/*.aar to target/aars/<name>/, their classes.jar (+libs/*.jar) into target/aar-classes(.jar)
# 2) merges the AARs' assets with src/main/assets into target/assets; makes AAR res aapt1/API-29 friendly (fixres.py), links src/main/res + res/ of every unpacked AAR under target/aars with Debian's aapt (API 29 framework-res.apk),
# writes R.java for the app and every library package, resources.ap_, and Robolectric's test_config.properties.
set -euo pipefail
T=${1:-target}; P=${2:-.}
AARS=$T/aars; OUT=$T/generated-sources/r; APK=$T/resources.ap_
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$P/src/main/AndroidManifest.xml
rm -rf "$OUT" "$T/src"; mkdir -p "$OUT" "$T/aar-classes"
cp -rs "$(realpath "$P/src/main/java")" "$T/src"
sed 's/#.*//' "$P/out-of-build.txt" | awk 'NF {print $1}' | while read -r f; do rm -f "$T/src/$f"; done
for f in "$T"/aar-files/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$T/aar-classes" 2>/dev/null || [ $? -eq 11 ]; fi
    done
  fi
done
RES=(); PKGS=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -f "$AARS/.fixed" ] && [ "$AARS/.fixed" -nt "$T/aar-files" ] || { REMOVED_OUT=$T/removed-styleable-attrs.txt python3 "$P/tools/fixres.py" "$FW" $(printf '%s\n' "${RES[@]}" | grep -v '^-S$'); touch "$AARS/.fixed"; }
if [ "$T/aar-classes" -nt "$T/aar-classes.jar" ] || [ $(stat -c %s "$T/aar-classes.jar" 2>/dev/null || echo 0) -lt 100 ]; then
  rm -f "$T/aar-classes.jar"; jar --create --file "$T/aar-classes.jar" -C "$T/aar-classes" .
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# merged assets: the AARs' assets (e.g. threetenabp's time-zone data), then the app's own
rm -rf "$T/assets"; mkdir -p "$T/assets"
for d in "$AARS"/*/assets "$P/src/main/assets"; do [ -d "$d" ] && cp -r "$d/." "$T/assets/"; done
ASSETS=(-A "$T/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FW" \
  -S "$P/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -J "$OUT" -F "$APK" --extra-packages "$EXTRA" ${AAPT_EXTRA:-}
AA=$(ls ~/.m2/repository/org/robolectric/android-all/${ANDROID_ALL_VERSION:-15-robolectric-14663667-2}/*.jar | head -1)
python3 "$P/tools/fixr.py" "$T/removed-styleable-attrs.txt" "$AA" "$OUT"
CFG=$T/test-classes/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$MANIFEST")
android_resource_apk=$(realpath "$APK")
android_merged_assets=$(realpath "$T/assets")
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
echo "aapt: ${#PKGS[@]} library res dirs, R.java files: $(find "$OUT" -name R.java | wc -l)"
