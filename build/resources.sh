#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-main and target/aar-test, puts their classes on the
# class paths, and runs Debian's aapt for R.java (final ids) and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(); packages=()
for scope in main test; do
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aar-$scope/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar/$scope/$(basename "$aar" .aar)
        rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -x META-INF/MANIFEST.MF -d $out
        done
        [ $scope = main ] || continue
        if [ -d "$d/res" ]; then
            # aapt v1 rejects <id name="x"/> in values
            find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$d/res")
        fi
        [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
