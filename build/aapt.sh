#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and target/test-aars: their classes go onto the class path
# (target/aar-classes for Kotlin, which leaves its own output directory off it; target/classes; target/test-classes). Then Debian's aapt runs over src/main/res and every AAR's res/: it writes
# R for the app and for each library package (target/generated-sources/r) and the resource apk that Robolectric
# reads (target/app.ap_).
set -euo pipefail
target=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # unpack AAR-DIR CLASSES-DIR
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir="${aar%.aar}"
        if [ ! -d "$dir" ]; then
            unzip -q -o "$aar" -d "$dir"
            if [ -d "$dir/res" ]; then
                # aapt 1 rejects a top-level <id name="…"/> (given as <item type="id"> here), a format given again
                # to a framework attribute, and an @id/ used before its @+id/ (made @+id/ here).
                find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
                    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
                find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
            fi
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
rm -rf "$target/aar-classes"
unpack "$target/aars" "$target/aar-classes"
mkdir -p "$target/classes"
cp -r "$target/aar-classes/." "$target/classes/"
unpack "$target/test-aars" "$target/test-classes"
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
args=(-S src/main/res)
packages=()
for dir in "$target"/aars/*/; do
    [ -d "$dir/res" ] || continue
    args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" \
    -J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
