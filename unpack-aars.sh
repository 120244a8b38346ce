#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (test-only androidx AARs to target/test-classes), and aapt links their res with
# the app's into R (under $1) and target/resources.ap_, which Robolectric reads.
set -e
res=""
mkdir -p target/classes target/test-classes "$1"
for aar in target/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case ${aar##*/} in
    androidx.*) out=target/test-classes ;;
    *) out=target/classes; [ -d "$dir/res" ] && res="$res -S $dir/res" ;;
  esac
  unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:com.bumptech.glide \
  -J "$1" -F target/resources.ap_
