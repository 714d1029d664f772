#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder. Unpacks the classes of the AARs that
# maven-dependency-plugin copied into target/aar (main ones into target/classes, test ones into
# target/test-classes), then has Debian's aapt make R for com.teltedor, com.teltedor.common and each
# main AAR's package, and the resources apk that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # scope, classes folder
    mkdir -p "$target/$2"
    for aar in "$target/aar/$1"/*.aar; do
        local dir=${aar%.aar}
        [ "$1" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        (cd "$target/$2" && jar xf "$dir/classes.jar")
    done
}
unpack main classes
unpack test test-classes

res=(-S src/main/res)
packages=com.teltedor.common
for dir in "$target"/aar/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml \
    -I "$framework" "${res[@]}" -J "$gen" -F "$target/resources.apk"
javac -nowarn -d "$target/classes" $(find "$gen" -name R.java)
