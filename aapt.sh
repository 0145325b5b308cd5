#!/bin/bash
# Makes R (package ru.teFDhW.india and each AAR's) and the resource .apk that Robolectric reads from
# src/main/res and the AARs that Maven copies to target/aar, and puts their classes on the class path.
set -e
t=$PWD/target
res= pkgs=
for f in $t/aar/*.aar; do
    a=${f%.aar}
    unzip -qo $f -d $a
    [ -f $a/classes.jar ] && unzip -qo $a/classes.jar -d $t/classes
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)
    [ -d $a/res ] || continue
    # Debian's aapt (API 29) reads neither <id name=…/> in values nor API 31's lStar.
    find $a/res -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
    res="$res -S $a/res"
done
mkdir -p $t/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_ --extra-packages ${pkgs#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ru.teFDhW.india\n' \
    $PWD/src/main/AndroidManifest.xml $t/app.ap_ > $t/test-classes/com/android/tools/test_config.properties
