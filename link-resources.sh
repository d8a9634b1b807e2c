#!/bin/bash
# Puts every AAR's classes.jar on the class path (target/classes) and links resources with Debian's aapt.
set -e
T=target
S=
for a in $T/aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && S="$S -S $d/res"
done
mkdir -p $T/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
# the app host stand-in's setting: briralix.example -> this machine, and a self-signed certificate for it
echo '127.0.0.1 briralix.example' > $T/hosts
[ -f $T/srv.p12 ] || keytool -genkeypair -keystore $T/srv.p12 -storepass changeit -alias srv -keyalg RSA \
  -dname CN=briralix.example -ext SAN=dns:briralix.example -validity 3650 2>/dev/null
