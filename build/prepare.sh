#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# makes R with Debian's aapt and tells Robolectric where the app's manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
	apt-get install -y aapt android-framework-res >/dev/null 2>&1 \
		|| { apt-get update >/dev/null && apt-get install -y aapt android-framework-res >/dev/null; }
fi

res_dirs=() packages=()
unpack() { # $1 folder of AARs, $2 class output folder; the test folder repeats the main AARs
	mkdir -p "$2"
	for aar in "$1"/*.aar; do
		[ -e "$aar" ] && [ ! -e "$T/aars/main/$(basename "$aar")" -o "$1" = $T/aars/main ] || continue
		dir=$T/aar/$(basename "$aar" .aar)
		rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -qo "$jar" -d "$2"
		done
		if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
			res_dirs+=(-S "$dir/res")
			packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
		fi
	done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
	-A src/main/assets -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" \
	-F $T/resources.ap_
# the project has its own Manifest.java
rm -f $T/generated-sources/r/info/cyviria/mykaraoke/Manifest.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=info.cyviria.mykaraoke
PROPS
