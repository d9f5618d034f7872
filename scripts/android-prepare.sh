#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes into target/classes (the class path of kotlinc, javac and the tests), moves
# android-observablescrollview from the old support library onto androidx with jarjar, runs aapt for
# the R classes and the resource package, and tells Robolectric where they are.
set -euo pipefail
aars=$1 framework=$2 jarjar=$3
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target classes=$root/target/classes gen=$root/target/generated-sources/r
mkdir -p "$classes" "$gen"
res_args=() packages=(com.drabelia.droidcandies.mz_ui)
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  jar=$dir/classes.jar
  if [[ $dir == *android-observablescrollview* ]]; then
    printf 'rule android.support.v7.widget.** androidx.recyclerview.widget.@1\nrule android.support.v4.app.** androidx.fragment.app.@1\n' > "$dir/rules.txt"
    java -jar "$jarjar" process "$dir/rules.txt" "$jar" "$dir/classes-androidx.jar"
    jar=$dir/classes-androidx.jar
  fi
  [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.drabelia.viteinscrit
PROPS
