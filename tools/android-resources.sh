#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR dependencies that the dependency plugin copied,
# then has Debian's aapt build R (the app's and each library's) and the resource package, and
# writes the classpath file through which Robolectric finds that package and the manifest.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-aar-classes" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for f in "$T"/aars/all/*.aar; do
    name=$(basename "$f" .aar)
    dir=$T/aar/$name
    unzip -q -o "$f" -d "$dir"
    out=$T/classes
    # AARs that only the tests use (Robolectric's) go on the test class path, not among the tests
    [ -e "$T/aars/main/$name.aar" ] || out=$T/test-aar-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ] && [ "$out" = "$T/classes" ]; then
        # aapt 10 takes ids in values files only in their <item type="id"> form
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -f "$T/classes/module-info.class" "$T/test-aar-classes/module-info.class"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    -A src/main/assets \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.branerio.kids.kidvideo
PROPS
