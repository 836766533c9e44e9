#!/usr/bin/env bash
# Runs after Maven has copied the AAR dependencies into target/aar: unpacks each into
# target/aar/<artifact>/, puts each AAR's classes on the class path (target/classes), then runs Debian's aapt over the
# app's resources and the AARs' resources to make R for every package and the resource package
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
JETIFIER_CLASSPATH=${2:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r
res_args=(-S src/main/res)
packages=(com.cydanix.baselibrary com.box.emoji)
for aar in $T/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        # An AAR built on the pre-AndroidX support library (Album, Durban) is moved to AndroidX
        # first, as Android's Gradle plugin does with android.enableJetifier.
        case $(basename "$aar") in androidx.*) ;; *)
            if unzip -p "$aar" classes.jar > $T/check.jar 2>/dev/null &&
                unzip -p $T/check.jar | grep -ca android/support/ > /dev/null; then
                java -cp "$JETIFIER_CLASSPATH" build/Jetify.java "$aar" $T/jetified.aar
                mv $T/jetified.aar "$aar"
            fi
            rm -f $T/check.jar ;;
        esac
        unzip -qo "$aar" -d "$dir"
        # aapt v1 knows <item type="id"/> but not the newer <id/> tag, takes no format on the
        # framework's attributes, and wants @+id/ where a layout names an id before defining it.
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$dir" -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
done
for dir in $T/aar/*/; do
    stamp=$T/classes/.aar-$(basename "$dir")
    if [ -f "$dir/classes.jar" ] && [ ! -f "$stamp" ]; then
        unzip -qo "$dir/classes.jar" -d $T/classes
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
        touch "$stamp"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        res_args+=(-S "$dir/res")
        # androidx.cardview.R stays in the source tree; res/values/public.xml gives its resources its ids.
        [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I $FRAMEWORK \
    --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.alrilix.android
PROPS
