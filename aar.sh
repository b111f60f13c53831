# Unpacks the AARs that Maven fetched, puts their classes on the class path and has aapt make R and target/app.apk.
set -e
cd target
rm -rf aar r && mkdir -p aar r classes
i=0 S= P=
for a; do
  i=$((i+1)); d=aar/$i; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -z "$(ls -A $d/res 2>/dev/null)" ] || { S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; }
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk
javac -d classes $(find r -name R.java)
