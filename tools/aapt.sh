#!/bin/bash
# Makes R from the app's and the AARs' resources with Debian's aapt, puts every AAR's classes
# on the class path and tells Robolectric where the linked resources are.
set -e
cd "$(dirname "$0")/.."
T=target
res=(-S src/main/res)
packages=com.bluelinelabs.widget
for file in $T/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar=$T/aars/$name
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    out=$T/classes
    case $name in *.monitor|*.espresso-idling-resource) out=$T/aar-test-classes;; esac
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out"
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -d "$aar/res" ] && [ -n "$pkg" ] && packages="$pkg:$packages"
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --custom-package com.synelix \
    --extra-packages "$packages" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.synelix
PROPS
