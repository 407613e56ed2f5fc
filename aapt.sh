# Makes R and the resource package for Robolectric from the app's and the AARs' res (see pom.xml).
set -e
t=$PWD/target; res=; pkgs=
for a in $t/dependency/*.aar; do
  x=$t/aar/$(basename $a .aar); mkdir -p $x; unzip -qo $a -d $x
  [ ! -f $x/classes.jar ] || unzip -qo $x/classes.jar -d $t/classes
  [ -d $x/res ] || continue
  [ ! -f $x/res/values/values.xml ] || sed -i 's/<id /<item type="id" /g' $x/res/values/values.xml
  res="$res -S $x/res"; pkgs="$pkgs:$(grep -o 'package="[^"]*"' $x/AndroidManifest.xml | cut -d'"' -f2)"
done
mkdir -p $t/r $t/classes/com/android/tools
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_ --extra-packages ${pkgs#:}
javac -nowarn -d $t/classes $(find $t/r -name R.java)
echo android_resource_apk=$t/app.ap_ > $t/classes/com/android/tools/test_config.properties
