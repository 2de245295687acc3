#!/bin/bash
# Build step (pom.xml): links the app's resources with the AARs' into R classes; unpacks the AARs' classes.
set -e
cd target
rm -rf aars r
mkdir -p classes r aars
res=() packages=com.audio.sonlaaudioguide
for aar in aar/*.aar; do
    dir=aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages "$packages" -F app.ap_
javac -nowarn -d classes $(find r -name R.java)
