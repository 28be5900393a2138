#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the aars that Maven copied to target/aars (each aar's
# classes.jar goes to target/classes, or to target/test-aar-classes for the tests' own), then Debian's aapt
# makes R for the app, its second package and each support-library package, with the same ids, and
# the resource package that Robolectric loads (com/android/tools/test_config.properties). Last, the
# key and certificate of the server stand-in, for the address that WebServices names, which the tests'
# JVM trusts (pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=$top/target
res=(-S "$top/src/main/res")
packages=com.dalsavel.bestkingdevlopersz

unpack() { # aar, folder its classes go to
    local dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar" && rm -rf META-INF); fi
}

for aar in "$out"/aars/app/*.aar; do
    unpack "$aar" "$out/classes"
    dir=${aar%.aar}
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
for aar in "$out"/aars/test/*.aar; do
    unpack "$aar" "$out/test-aar-classes"
done

mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    --extra-packages "$packages" -F "$out/app.ap_"

mkdir -p "$out/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/app.ap_" "$top/src/main/AndroidManifest.xml" \
    > "$out/test-classes/com/android/tools/test_config.properties"

if [ ! -f "$out/stand-in.p12" ]; then
    keytool -genkeypair -keystore "$out/stand-in.p12" -storetype PKCS12 -storepass stand-in -alias stand-in \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=203.0.113.10 -ext SAN=ip:203.0.113.10
fi
