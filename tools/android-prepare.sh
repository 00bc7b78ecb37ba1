#!/usr/bin/env bash
# Does the Android build steps Maven has no plugin for: puts the classes of the AAR libraries
# (copied to target/aar by the pom) on the class path, and links the app's resources with
# Debian's aapt (v1, API 29 framework) into R classes and target/resources.ap_ for Robolectric.
# Usage: android-prepare.sh <project dir> <site domain, e.g. http://127.0.0.1:18765/>
set -euo pipefail
base=$1
domain=$2
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x" "$t/aar-res" "$t/overlay-res" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/aar-res" "$t/overlay-res/values" "$t/classes" "$t/test-classes/com/android/tools" \
  "$t/generated-sources/r/com/galbelix"

packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  unzip -qo "$aar" -d "$x"
  # androidx.test comes with Robolectric and is needed by the tests alone.
  dest=$t/classes
  case $name in androidx.test.*) dest=$t/test-classes ;; esac
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    cp -r "$x/res" "$t/aar-res/$name"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

# aapt v1 reads neither aapt2-only syntax nor the API 30+ attribute android:lStar.
find "$t/aar-res" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find "$t/aar-res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

# The site root the app talks to is a setting: this overlay points it where the build is told.
cat > "$t/overlay-res/values/domain.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources><string name="domain">$domain</string></resources>
XML

res_args=(-S "$t/overlay-res" -S "$base/src/main/res")
for d in "$t"/aar-res/*; do res_args+=(-S "$d"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.galbelix | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/generated-sources/r/com/galbelix/BuildConfig.java" <<JAVA
package com.galbelix;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.galbelix";
}
JAVA

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.galbelix
PROPS
