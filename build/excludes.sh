#!/usr/bin/env bash
# Finds which main classes compile: javac over the current generation (build/oldgen.txt lists what is left out
# as the older generation), dropping each file that fails, until the rest compiles; then writes that list into
# the compiler's <excludes> in pom.xml between the markers. Run after `mvn generate-sources`.
set -euo pipefail
cd "$(dirname "$0")/.."
cp="target/classes:$(mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=/dev/stdout)"
w=$(mktemp -d); trap 'rm -rf $w' EXIT
(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | grep -v -F -f ../../../build/oldgen.txt) | sort > $w/cur
: > $w/out
while :; do
  comm -23 $w/cur $w/out | sed 's|^|src/main/java/|' > $w/files
  find stubs/android target/generated-sources -name '*.java' >> $w/files
  rm -rf $w/cls; mkdir $w/cls
  if javac -d $w/cls -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -cp "$cp" @$w/files > $w/log 2>&1; then break; fi
  grep -oE '^src/main/java/[^:]+\.java' $w/log | sed 's|^src/main/java/||' | sort -u > $w/bad
  [ -s $w/bad ] || { cat $w/log; exit 1; }
  sort -u $w/out $w/bad -o $w/out
done
{ sed 's|^|            <exclude>|; s|$|</exclude>|' build/oldgen.txt | sed 's|/</exclude>|/**</exclude>|'
  sed 's|^|            <exclude>|; s|$|</exclude>|' $w/out; } > $w/ex
awk -v f=$w/ex '/<!-- excludes:start -->/{print; while((getline l < f)>0) print l; skip=1; next} /<!-- excludes:end -->/{skip=0} !skip' pom.xml > $w/pom && cp $w/pom pom.xml
echo "$(wc -l < $w/out) current classes left out:"; cat $w/out
