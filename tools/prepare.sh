#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the libraries' AARs (their classes into target/classes),
# converts the two built on com.android.support with jetifier, and runs Debian's aapt over the
# app's and the libraries' resources, giving the R sources and the resources APK Robolectric reads.
# Usage: prepare.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
out=$target/aar
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r" "$target/assets" "$target/jetified"

for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    case $name in
        com.afollestad.material-dialogs.*|me.zhanghai.android.materialprogressbar.*)
            java -cp "$target/jetifier/*" tools/Jetify.java "$aar" "$target/jetified/$name.aar"
            aar=$target/jetified/$name.aar ;;
    esac
    unzip -q -o "$aar" -d "$out/$name"
    for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
done

# R classes only for the library packages whose code reads its own R, all with the app's ids.
packages=$(grep -rhoaE '[A-Za-z0-9_/]+/R\$[a-z]+' "$target/classes" | sed 's|/R\$.*||; s|/|.|g' | sort -u)
extra=()
res=(-S src/main/res)
for dir in "$out"/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    grep -qxF "$package" <<< "$packages" && extra+=("$package")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
    "${res[@]}" -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$target/resources.ap_"
