#!/usr/bin/env bash
# Makes the project's AAR dependencies usable by a plain Maven build and compiles the Android
# resources with aapt2. Maven runs it (exec-maven-plugin, phase generate-sources) as
#   android-resources.sh <basedir> <build dir> [more:packages]
# after maven-dependency-plugin wrote <build dir>/aar-main.txt and <build dir>/aar-test.txt, the
# AAR files (direct and transitive) of the main and of the test-only class path. It
#   1. unpacks every AAR into <build dir>/aar/{main,test}/NNN-name/ and extracts its classes.jar
#      and libs/*.jar into <build dir>/classes or <build dir>/test-classes;
#   2. copies src/main/res, src/main/assets (and AARs' assets) and src/main/AndroidManifest.xml
#      (filling in ${applicationId}) to <build dir>/aar/app/;
#   3. drops the res folders that the API-29 framework cannot link (see prepare_res);
#   4. compiles each res folder with `aapt2 compile` into <build dir>/aar/flat/*.zip;
#   5. writes <build dir>/stable-ids.txt from the R classes committed in src/main/java (see
#      committed_ids): each resource they name keeps its committed id;
#   6. runs `aapt2 link` against /usr/share/android-framework-res/framework-res.apk (API 29) with
#      the AARs' res as overlays (the first AAR of the class path wins among them) and the app's
#      res last (it wins over all), writing <build dir>/resources.ap_ (what Robolectric loads),
#      <build dir>/R.txt and <build dir>/generated-sources/r/**/R.java: one R per library package
#      with resources and per package in [more:packages], none for a package whose R is committed;
#   7. checks every id, styleable index and styleable array of the committed R classes against
#      R.txt: a resource they name with another id stops the build; one the app does not define
#      is only counted (its id stays reserved, so no other resource takes it).
set -euo pipefail
shopt -s nullglob

base=$1
build=$2
more_packages=${3:-}
framework=/usr/share/android-framework-res/framework-res.apk

# Debian's package aapt ships aapt2 too (/usr/bin/aapt2)
if ! command -v aapt2 >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 || [ ! -f "$framework" ]; then
    echo "android-resources: installing aapt (aapt2), android-framework-res and unzip (Debian)" >&2
    sudo=
    [ "$(id -u)" -eq 0 ] || sudo=sudo
    $sudo apt-get update -q
    $sudo env DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi

# unpack <list file> <unpack dir> <classes dir>: the files extracted into the classes dir last
# time are deleted first, so that classes of a library version no longer used do not linger.
unpack() {
    local list=$1 dest=$2 classes=$3 n=0 aar dir jar
    if [ -f "$dest.files" ]; then
        (cd "$classes" && tr '\n' '\0' < "$dest.files" | xargs -0 rm -f)
    fi
    rm -rf "$dest" "$dest.files"
    mkdir -p "$dest" "$classes"
    : > "$dest.files"
    [ -s "$list" ] || return 0
    while IFS= read -r -d ':' aar; do
        [ -n "$aar" ] || continue
        n=$((n + 1))
        dir=$(printf '%s/%03d-%s' "$dest" "$n" "$(basename "$aar" .aar)")
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -Z1 "$jar" | grep -v '/$' >> "$dest.files" || true
                unzip -q -o "$jar" -d "$classes"
            fi
        done
    done < <(tr -d '\n' < "$list"; printf ':')
}
unpack "$build/aar-main.txt" "$build/aar/main" "$build/classes"
unpack "$build/aar-test.txt" "$build/aar/test" "$build/test-classes"

manifest_package() {
    sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

app="$build/aar/app"
rm -rf "$app"
mkdir -p "$app/res"
if [ -d "$base/src/main/res" ]; then
    cp -R "$base/src/main/res/." "$app/res/"
fi
assets=()
for dir in "$build"/aar/main/*/assets "$base/src/main/assets"; do # the app's last: it wins
    [ -d "$dir" ] || continue
    mkdir -p "$app/assets"
    cp -R "$dir/." "$app/assets/"
    assets=(-A "$app/assets")
done
package=$(manifest_package "$base/src/main/AndroidManifest.xml")
sed "s/\${applicationId}/$package/g" "$base/src/main/AndroidManifest.xml" > "$app/AndroidManifest.xml"

# prepare_res <res dir> (a copy): framework-res.apk is API 29, so aapt2 cannot resolve attributes
# of newer APIs (core-splashscreen's values-v31 names android:windowSplashScreen*): folders only
# API 30+ devices would use go. Nothing else is rewritten: the AARs' resources are aapt2's own.
prepare_res() {
    find "$1" -mindepth 1 -maxdepth 1 -type d \
        -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
}

# the res folders, the lowest priority first: the AARs from the last of the class path to the
# first, then the app's
res_dirs=()
packages=()
for dir in "$build"/aar/main/*/; do
    dir=${dir%/}
    if [ -d "$dir/res" ]; then
        prepare_res "$dir/res"
        res_dirs=("$dir/res" "${res_dirs[@]}")
    fi
    if [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ]; then
        continue # no resource is visible to this library's code: it needs no R class
    fi
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ]; then
        packages+=("$pkg")
    fi
done
prepare_res "$app/res"
res_dirs+=("$app/res")

flat="$build/aar/flat"
rm -rf "$flat"
mkdir -p "$flat"
overlays=()
compile_jobs=()
for dir in "${res_dirs[@]}"; do
    name=${dir%/res}
    overlays+=(-R "$flat/${name##*/}.zip")
    compile_jobs+=("$dir" "$flat/${name##*/}.zip")
done
printf '%s\0' "${compile_jobs[@]}" \
    | xargs -0 -n 2 -P "$(nproc)" sh -c 'exec aapt2 compile --dir "$1" -o "$2"' aapt2-compile

# committed_ids <app package> <stable-ids file> <R.java>... (env RES_DIRS: the res folders, one a
# line): writes the --stable-ids file, "<app package>:type/name = 0x7f......" for each resource
# the committed R classes name (styleables are no resources: they go in no such line), and prints
# them all as "type field value" lines (styleable indexes as decimals, styleable arrays as
# "{ 0x..., ... }" with R.attr references resolved) for the check after linking. aapt2 turns '.'
# and '-' of a resource name into '_' in R, so a stable-ids line needs the real name: it is looked
# up among the name="..." attributes of the values folders (the app's first), and stays as in R
# otherwise. Every resource goes in the app package: aapt2 links the AARs' resources into it.
committed_ids() {
    perl - "$@" <<'PERL'
use strict; use warnings;
my ($package, $stable, @files) = @ARGV;
my (%real, %attr, @rows, %seen, %type_of, %type_id_of);
for my $res (reverse split /\n/, $ENV{RES_DIRS}) { # the app's first: its names win
    opendir my $rd, $res or die "$res: $!";
    my @values = map { "$res/$_" } grep { /^values/ } sort readdir $rd;
    for my $xml (map { opendir my $vd, $_ or die "$_: $!"; my $d = $_;
                       map { "$d/$_" } grep { /\.xml$/ } sort readdir $vd } @values) {
        open my $in, '<', $xml or die "$xml: $!";
        local $/; my $text = <$in>;
        while ($text =~ /\bname="([^"]*[.\-][^"]*)"/g) {
            (my $field = $1) =~ tr/.\-/__/;
            $real{$field} //= $1;
        }
    }
}
for my $file (@files) {
    open my $in, '<', $file or die "$file: $!";
    local $/; my $src = <$in>;
    $src =~ s{/\*.*?\*/}{}gs; $src =~ s{//[^\n]*}{}g;
    my $type = '';
    while ($src =~ /\bclass\s+(\w+)|\bint\s*\[\s*\]\s*(\w+)\s*=\s*\{([^}]*)\}\s*;|\bint\s+(\w+)\s*(?:=\s*([^;]*?))?\s*;/g) {
        my ($cls, $arr, $elems, $field, $value) = ($1, $2, $3, $4, $5);
        if (defined $cls) { $type = $cls; next; }
        if (defined $arr) { push @rows, [$file, 'styleable', $arr, undef, $elems]; next; }
        $value //= $type eq 'styleable' ? '0' : die "$file: $type.$field has no value\n";
        die "$file: $type.$field = $value: not a number\n" unless $value =~ /^(0[xX][0-9a-fA-F]+|\d+)$/;
        my $n = $value =~ /^0[xX]/ ? hex($value) : $value + 0;
        push @rows, [$file, $type, $field, $n];
        $attr{$field} = $n if $type eq 'attr';
    }
}
open my $out, '>', $stable or die "$stable: $!";
for my $row (@rows) {
    my ($file, $type, $field, $n, $elems) = @$row;
    if (defined $elems) {
        my @ids = map {
            s/^\s+|\s+$//g;
            /^(?:[\w.]*\.)?R\.attr\.(\w+)$/ ? ($attr{$1} // die "$file: styleable $field: no attr $1\n")
                : /^0[xX]/ ? hex($_) : /^\d+$/ ? $_ + 0 : die "$file: styleable $field: $_?\n";
        } grep { /\S/ } split /,/, $elems;
        print "styleable $field { ", join(', ', map { sprintf '0x%08x', $_ } @ids), " }\n";
        next;
    }
    if ($type eq 'styleable') { print "styleable $field $n\n"; next; }
    # aapt2 2.19 takes two types pinned to one type id without a word, and writes a broken table
    my ($pkg_id, $type_id) = ($n >> 24, ($n >> 16) & 0xff);
    die sprintf("%s: %s.%s = 0x%08x: not an app resource id\n", $file, $type, $field, $n)
        unless $pkg_id == 0x7f && $type_id > 0;
    $type_of{$type_id} //= $type;
    $type_id_of{$type} //= $type_id;
    die sprintf("%s: %s.%s = 0x%08x: type id 0x%02x is given to both %s and %s\n", $file, $type,
        $field, $n, $type_id, $type_of{$type_id}, $type) if $type_of{$type_id} ne $type;
    die sprintf("%s: %s.%s = 0x%08x: %s has type ids 0x%02x and 0x%02x\n", $file, $type,
        $field, $n, $type, $type_id_of{$type}, $type_id) if $type_id_of{$type} != $type_id;
    my $line = sprintf '%s:%s/%s = 0x%08x', $package, $type, $real{$field} // $field, $n;
    if (exists $seen{"$type/$field"}) {
        die "$file: $type.$field: committed as $seen{\"$type/$field\"} and as $line\n"
            if $seen{"$type/$field"} ne $line;
        next;
    }
    $seen{"$type/$field"} = $line;
    print $out "$line\n";
    printf "%s %s 0x%08x\n", $type, $field, $n;
}
PERL
}

# the R classes committed in src/main/java, and their packages: aapt2 generates no R for those
committed=()
committed_packages=()
if [ -d "$base/src/main/java" ]; then
    while IFS= read -r -d '' file; do
        committed+=("$file")
        committed_packages+=("$(sed -n 's/^[[:space:]]*package[[:space:]]\+\([[:alnum:]_.]\+\)[[:space:]]*;.*/\1/p' "$file" | head -n 1)")
    done < <(find "$base/src/main/java" -name R.java -print0 \
        | xargs -0 -r grep -lZE '^[[:space:]]*public[[:space:]]+final[[:space:]]+class[[:space:]]+R\b' \
        | LC_ALL=C sort -z)
fi
stable_ids=()
: > "$build/stable-ids.txt"
: > "$build/committed-r.txt"
if [ ${#committed[@]} -gt 0 ]; then
    RES_DIRS="$(printf '%s\n' "${res_dirs[@]}")" \
        committed_ids "$package" "$build/stable-ids.txt" "${committed[@]}" > "$build/committed-r.txt"
    stable_ids=(--stable-ids "$build/stable-ids.txt")
fi

IFS=: read -r -a more <<< "$more_packages"
extra=$(printf '%s\n' "${packages[@]}" "${more[@]}" \
    | grep -vxF -e '' -e "$package" "${committed_packages[@]/#/-e}" \
    | LC_ALL=C sort -u | paste -sd: -)
extra_packages=()
if [ -n "$extra" ]; then
    extra_packages=(--extra-packages "$extra")
fi

gen="$build/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
aapt2 link --auto-add-overlay --non-final-ids \
    -I "$framework" \
    --manifest "$app/AndroidManifest.xml" \
    "${overlays[@]}" "${assets[@]}" \
    "${stable_ids[@]}" \
    --java "$gen" \
    "${extra_packages[@]}" \
    --output-text-symbols "$build/R.txt" \
    -o "$build/resources.ap_"
for pkg in "${committed_packages[@]}"; do
    rm -f "$gen/${pkg//.//}/R.java"
done

# the committed R classes against what aapt2 assigned
if [ ${#committed[@]} -gt 0 ]; then
    awk '
        FNR == NR { k = $1 " " $2; $1 = ""; $2 = ""; sub(/^  /, ""); want[k] = $0; next }
        { k = ($1 == "int[]" ? "styleable" : $2) " " $3; $1 = $2 = $3 = ""; sub(/^   /, "")
          if (k in want) { got[k] = $0 } }
        END {
            for (k in want) {
                n++
                if (!(k in got)) { missing++; if (missing <= 5) m = m " " k; continue }
                if (got[k] != want[k]) {
                    bad++
                    printf "android-resources: committed R %s = %s, aapt2 gave %s\n", k, want[k], got[k] > "/dev/stderr"
                }
            }
            printf "android-resources: %d committed R entries, %d checked, %d not defined by any res:%s%s\n",
                n, n - missing, missing, m, (missing > 5 ? " ..." : "") > "/dev/stderr"
            exit (bad > 0)
        }' "$build/committed-r.txt" "$build/R.txt" \
        || { echo "android-resources: aapt2 did not keep the committed ids (see above)" >&2; exit 1; }
fi
