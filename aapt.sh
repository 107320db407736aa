#!/usr/bin/env bash
# Run by the pom after Maven copied the AARs to target/aar: unpacks them, puts their classes in
# target/classes, patches their res/ so that Debian's aapt v1 takes it, then makes R and the
# resources apk that Robolectric loads.
set -e
cd target
mkdir -p classes/com/android/tools r
pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3?
    find "$d/res" -name '*.xml' -exec perl -pi -e 's/<id name=/<item type="id" name=/g; s/"\@id\//"\@+id\//g;
      s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g;
      s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  -J r -F res.apk --extra-packages "${pkgs#:}"
javac -nowarn -d classes $(find r -name '*.java')
echo "android_resource_apk=$PWD/res.apk" > classes/com/android/tools/test_config.properties
