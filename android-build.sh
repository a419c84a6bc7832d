#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the classes of the AARs in target/aar into target/classes
# (META-INF kept, kotlinc reads its .kotlin_module files) and makes R for the app and each AAR with
# Debian's aapt, whose resources.ap_ Robolectric reads (src/test/resources/com/android/tools).
set -euo pipefail
t=target
rm -rf $t/aar-res $t/gen
mkdir -p $t/classes $t/gen $t/aar-res
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-res/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
# Debian's aapt (API 29) knows neither <id name="x"/> nor android:lStar (API 31).
find $t/aar-res -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name="\([^"]*\)"[^>]*\/>/<item name="\1" type="id"\/>/g' -e '/<attr name="android:lStar"/d' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
# androidx.core reads ColorStateListItem_android_lStar: point it at the app attribute lStar.
find $t/gen -name R.java -exec sed -i \
    's/\( *public static \(final \)\?int ColorStateListItem\)_lStar\( *=.*\)/&\n\1_android_lStar\3/' {} +
javac -nowarn -encoding UTF-8 -d $t/classes $(find $t/gen -name R.java)
