#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies
# has put every AAR into target/aar/main and target/aar/test).
#   1. unpack each AAR; classes.jar + libs/*.jar -> target/classes (main) or
#      target/test-classes (test-only AARs), so they sit on Maven's compile/test class paths
#   2. copy each AAR's res/ and drop what Android 10's aapt cannot compile
#   3. aapt: R.java for the app + every library package (--extra-packages), resources.ap_ (with src/main/assets)
#   4. Robolectric's com/android/tools/test_config.properties
# Needs: apt-get install -y aapt android-framework-res   (Debian 12: aapt 1:10.0.0)
set -euo pipefail
BASE=$1
T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
APP_PKG=com.telrerix.eventsential
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 0. app sources: src/main/java less build-excluded.txt -> target/app-src ----
SRC=$T/app-src
rm -rf "$SRC"; mkdir -p "$SRC"
( cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./|src/main/java/|' | sort ) > "$T/app-sources.txt"
{ grep -v '^[[:space:]]*#' "$BASE/build-excluded.txt" | sed '/^[[:space:]]*$/d' || true; } | sort -u > "$T/app-excluded.txt"
comm -23 "$T/app-sources.txt" "$T/app-excluded.txt" | sed 's|^src/main/java/||' | ( cd "$BASE/src/main/java" && xargs -r cp --parents -t "$SRC" )
echo "android-build.sh: $(find "$SRC" -type f | wc -l) of $(wc -l < "$T/app-sources.txt") app source files in the build"
# tests of code still out of the build wait in the same list
TSRC=$T/test-src
rm -rf "$TSRC"; mkdir -p "$TSRC"
if [ -d "$BASE/src/test/kotlin" ]; then
  ( cd "$BASE/src/test/kotlin" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./|src/test/kotlin/|' | sort ) > "$T/test-sources.txt"
  comm -23 "$T/test-sources.txt" "$T/app-excluded.txt" | sed 's|^src/test/kotlin/||' | ( cd "$BASE/src/test/kotlin" && xargs -r cp --parents -t "$TSRC" )
fi

X=$T/aar-unpacked
rm -rf "$X" "$T/aar-res" "$T/generated-sources/aapt"
mkdir -p "$X" "$T/aar-res" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"

# ---- 1. unpack -----------------------------------------------------------
unpack_classes() { # $1 aar dir, $2 dest
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    # kotlin_module names can collide between AARs -> keep them all, prefixed
    unzip -q -o "$j" -d "$2" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' 2> >(grep -v 'excluded filename not matched' >&2) || [ $? -eq 11 ]
    { unzip -Z1 "$j" | grep '\.kotlin_module$' || true; } | while read -r km; do
      unzip -q -p "$j" "$km" > "$2/META-INF/$(basename "$1")__$(basename "$km")"
    done
  done
}
MAIN_AARS=()
for f in "$T"/aar/main/*.aar; do
  n=$(basename "$f" .aar); d=$X/main/$n
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  mkdir -p "$T/classes/META-INF"; unpack_classes "$d" "$T/classes"
  MAIN_AARS+=("$d")
done
for f in "$T"/aar/test/*.aar; do
  n=$(basename "$f" .aar)
  [ -f "$T/aar/main/$n.aar" ] && continue   # already on the main class path
  d=$X/test/$n
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  mkdir -p "$T/test-classes/META-INF"; unpack_classes "$d" "$T/test-classes"
done

# ---- 2. library resources, sanitised for aapt (Android 10) -----------------
# framework attrs aapt knows (public ones in framework-res.apk, API 29)
KNOWN=$T/aar-res/known-android-attrs.txt
"$AAPT" dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x4.*/\1/p' | sort -u > "$KNOWN"

RES_ARGS=()
PKGS=()
for d in "${MAIN_AARS[@]}"; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library needs its own R class iff its R.txt is non-empty
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar-res/$n"
    RES_ARGS+=(-S "$T/aar-res/$n")
  fi
done
# make the library res/ digestible for aapt1 (macros, <id/>, unknown android: attrs) - see sanitize-res.pl
perl "$BASE/sanitize-res.pl" "$KNOWN" "$T"/aar-res/*/

# ---- 3. aapt ---------------------------------------------------------------
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  --max-res-version 30 \
  --min-sdk-version 24 --target-sdk-version 34 \
  -M "$MANIFEST" \
  $( [ -d "$BASE/src/main/res" ] && echo -S "$BASE/src/main/res" ) "${RES_ARGS[@]}" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  -I "$FW" \
  -J "$T/generated-sources/aapt" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# ---- 4. Robolectric binary-resources config --------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-build.sh: $(ls "$T"/aar/main | wc -l) main AARs, R for ${#PKGS[@]} library packages, $(du -h "$T/resources.ap_" | cut -f1) resources.ap_"
