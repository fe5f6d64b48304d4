#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that copy-dependencies left in target/aar
# (classes into target/classes, test-only ones into target/test-classes, res for aapt), then runs
# Debian's aapt once for the app's and every library's R class and the resource apk, and writes
# the config through which Robolectric finds that apk and the manifest.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resources=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes
    [[ $name == androidx.test.* ]] && classes=$target/test-classes
    [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$classes"
    if [[ $classes == "$target/classes" && -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
        # Two forms that Debian's aapt rejects: <id name="x"/>, and a format on an android: attr.
        find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e \
            's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{(<attr\s+)format="[^"]*"\s+(name="android:)}{$1$2}g; s{(<attr\s+name="android:[^"]*")\s+format="[^"]*"}{$1}g' {} +
        resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${resources[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
cat >"$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sysazo.maas_tokyo_app
EOF
