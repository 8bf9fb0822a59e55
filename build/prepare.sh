#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, rewrites the support-library ones to
# AndroidX, generates R with Debian's aapt, and puts the AARs' classes on the class paths.
# Arguments: <class path with jetifier-processor>; reads target/aars-main.txt and target/aars-test.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
jetify_cp=$1
main_list=$(tr ':' '\n' < $t/aars-main.txt | sort)
test_list=$(tr ':' '\n' < $t/aars-test.txt | sort)

# A changed AAR list wipes what was unpacked before.
stamp="$main_list $test_list"
if [ ! -f $t/aars/stamp ] || [ "$(cat $t/aars/stamp)" != "$stamp" ]; then
    rm -rf $t/aars $t/classes $t/test-classes
fi
mkdir -p $t/aars $t/classes $t/test-classes

unpack() { # <aar> <class dir>
    local aar=$1 dir=$t/aars/$(basename "$1" .aar)
    [ -d "$dir" ] && return 0
    case $(basename "$aar") in
        core-0.9.6.0.aar|library-1.4.2.aar|materialdatetimepicker-*.aar)
            java -cp "$jetify_cp" build/Jetify.java "$aar" "$t/aars/jetified-$(basename "$aar")" > $t/aars/jetify.log 2>&1 \
                || { cat $t/aars/jetify.log; exit 1; }
            aar=$t/aars/jetified-$(basename "$aar") ;;
    esac
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}
for aar in $main_list; do unpack "$aar" $t/classes; done
for aar in $test_list; do
    grep -qxF "$aar" <<< "$main_list" || unpack "$aar" $t/test-classes
done

# R of the app and of each library but androidx.core, whose R is checked in under src/main/java.
res=() packages=()
for aar in $main_list; do
    dir=$t/aars/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && res+=(-A "$dir/assets")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != androidx.core ] && packages+=("$pkg")
done
gen=$t/generated-sources/r
rm -rf $gen && mkdir -p $gen
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$fw" -J $gen --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
# Drop any generated file that the sources already hold.
(cd $gen && find . -name '*.java') | while read -r f; do if [ -f "src/main/java/$f" ]; then rm "$gen/$f"; fi; done

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=ch.jalsarix.android
PROPS
echo "$stamp" > $t/aars/stamp
