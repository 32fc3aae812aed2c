#!/bin/bash
# Unpacks the AAR libraries, puts their classes into target/classes, patches copies of their res/
# for Debian's aapt, and runs aapt once: R for every package, and resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/assets $T/generated-sources/r
mkdir -p $T/aar $T/assets $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
packages="com.allador.video.clip:com.video.clip.app:com.video.editor.app"
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes; done
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
            -e '/android:lStar/d' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
            -e 's#"@id/#"@+id/#g' -e 's# android:lStar="[^"]*"##g' {} +
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages="$packages:$pkg"
    fi
done
# aapt 1 refuses non-ASCII asset names, so audio/ is added to the apk afterwards, stored uncompressed.
cp -r src/main/assets/. $T/assets/
rm -rf $T/assets/audio
aapt package -f --no-crunch -m --auto-add-overlay -0 mp3 --extra-packages "$packages" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A $T/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
jar --update --no-compress --file $T/resources.ap_ -C src/main assets/audio
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.aiivdc.wteqhuz.rjmlwh
PROPS
