#!/bin/bash
# Called by the pom before compiling: unpacks the AARs that Maven copied to target/aars, puts each
# one's classes.jar on the class paths (androidx.test's on the test one), makes R and the resource
# APK with Debian's aapt, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    case "$dir" in
        *monitor-*|*espresso-*) out=$target/test-classes ;;
        *) out=$target/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -F "$target/resources.apk" -A src/main/assets
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=man.beard.photoeditor\n' \
    "$PWD/src/main/AndroidManifest.xml" "$target/resources.apk" "$PWD/src/main/assets" \
    > "$target/test-classes/com/android/tools/test_config.properties"
