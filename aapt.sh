#!/bin/sh
# Run by Maven: unpacks the AARs into target/classes, compiles all resources into resources.ap_ and R.
set -e
cd target
rm -rf aars r
mkdir -p aars r classes
res=""
pkgs=""
for aar in aar/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res/values" ]; then
    # aapt v1 reads no <id name=.../>, and this framework lacks android:lStar.
    sed -i -e 's/<id name=/<item type="id" name=/' -e '/<attr name="android:lStar"\/>/d' "$dir"/res/values/*.xml
    res="$res -S $dir/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ --extra-packages "${pkgs#:}"
sed -i 's/\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' r/androidx/core/R.java
javac -d classes $(find r -name R.java)
