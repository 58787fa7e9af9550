#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): unpacks the AAR dependencies (their classes into
# target/classes, their res for aapt), runs aapt over src/main/res and every AAR's res, makes one R
# for every R package that the sources use, and writes the test_config.properties that tells
# Robolectric where the resource APK and the manifest are.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=$(realpath -m "${2:-${TARGET:-target}}")
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes" "$gen"
res_args=(-S src/main/res)
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
packages=()
for aar in "${AARS:-$target/aars}"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# The AARs' R classes are made by aapt in full (their compiled classes read them). The R packages
# that the sources import, and the packages of the files that use R without importing one, get a
# small R that extends the app's R, whose nested classes they then reach.
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.brarolix.hkr' | paste -sd:)
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework_res" -F "$target/resources.ap_" --extra-packages "$extra"
sed -i 's/^public final class R {/public class R {/' "$gen/com/brarolix/hkr/R.java"
{ grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed -E 's/^import (.*)\.R;/\1/'
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' src/main/java stubs 2>/dev/null | xargs -r grep -LE '^import [a-zA-Z0-9_.]+\.R;' \
    | xargs -r grep -hm1 '^package ' | sed -E 's/^package ([^;]*);.*/\1/'
} | sort -u | while read -r pkg; do
  file=$gen/${pkg//.//}/R.java
  [ -f "$file" ] && continue
  mkdir -p "$(dirname "$file")"
  printf 'package %s;\n\npublic final class R extends com.brarolix.hkr.R {\n}\n' "$pkg" > "$file"
done
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brarolix.hkr
PROPS
