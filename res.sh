#!/bin/sh
# AARs in target/dependency: classes into target/classes; res/ linked by aapt into target/res.apk;
# R for the app and every library package compiled into target/classes.
set -e
cd target; mkdir -p r
for a in dependency/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package de.fenvonia.callabike \
  --extra-packages ${P#:} -J r -F res.apk
javac -nowarn -d classes $(find r -name "*.java")
