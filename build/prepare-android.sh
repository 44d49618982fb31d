#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and target/test-aars, puts their classes on
# the class paths (target/classes, target/test-classes), runs Debian's aapt over the app's and the
# AARs' resources (R.java and target/app.ap_), writes Robolectric's test_config.properties and a
# self-signed certificate for the backend stand-in's https hosts. Called by pom.xml.
set -euo pipefail
T=target; pass=$1
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() { # aar-folder classes-folder
  for aar in $1/*.aar; do
    d=$T/aars-unpacked/$(basename "$aar" .aar)
    [ -f "$d/.done" ] && continue
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || case $? in 1|11) ;; *) exit 1;; esac  # 1: a warning (sdp's jar is empty); 11: no META-INF to leave out
    done
    touch "$d/.done"
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes
res=(); pkgs=(); assets=()
for aar in $T/aars/*.aar; do
  d=$T/aars-unpacked/$(basename "$aar" .aar)
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  [ -d "$d/res/values" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galsatix
PROPS
[ -f $T/stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=distportal.example -storetype PKCS12 -keystore $T/stub.p12 -storepass "$pass" \
  -ext san=dns:distportal.example,dns:orders.example,dns:portal.example,dns:distportal.acme.example,dns:localhost \
  >/dev/null 2>&1
