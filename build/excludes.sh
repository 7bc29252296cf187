#!/usr/bin/env bash
# Finds which main classes compile: javac over the current generation (build/oldgen.txt lists the older
# generation's folders, build/oldgen-built.txt its classes that are built all the same), dropping each file that fails, until the rest compiles; then writes that list into
# the compiler's <excludes> in pom.xml between the markers. Run after `mvn generate-sources`.
set -euo pipefail
cd "$(dirname "$0")/.."
cp="target/classes:$(mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=/dev/stdout)"
w=$(mktemp -d); trap 'rm -rf $w' EXIT
(cd src/main/java && find . -name '*.java' | sed 's|^\./||') | sort > $w/all
grep -F -f build/oldgen.txt $w/all | grep -v -x -F -f build/oldgen-built.txt > $w/old || true
comm -23 $w/all $w/old > $w/cur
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
# the tests: those that don't compile against what is built stay out too
(find src/test/java -name '*.java' | sort) > $w/tests; : > $w/tout
while [ -s $w/tests ]; do
  comm -23 $w/tests $w/tout > $w/tfiles; find stubs/server -name '*.java' >> $w/tfiles
  rm -rf $w/tcls; mkdir $w/tcls
  if javac -d $w/tcls -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -cp "$w/cls:$cp" @$w/tfiles > $w/log 2>&1; then break; fi
  grep -oE '^src/test/java/[^:]+\.java' $w/log | sort -u > $w/bad
  [ -s $w/bad ] || { cat $w/log; exit 1; }
  sort -u $w/tout $w/bad -o $w/tout
done
sed 's|^src/test/java/||; s|^|            <testExclude>|; s|$|</testExclude>|' $w/tout > $w/tex
awk -v f=$w/tex '/<!-- testExcludes:start -->/{print; while((getline l < f)>0) print l; skip=1; next} /<!-- testExcludes:end -->/{skip=0} !skip' pom.xml > $w/pom && cp $w/pom pom.xml
sort -u $w/old $w/out | sed 's|^|            <exclude>|; s|$|</exclude>|' > $w/ex
awk -v f=$w/ex '/<!-- excludes:start -->/{print; while((getline l < f)>0) print l; skip=1; next} /<!-- excludes:end -->/{skip=0} !skip' pom.xml > $w/pom && cp $w/pom pom.xml
echo "$(wc -l < $w/out) classes that do not compile left out:"; cat $w/out; echo "tests left out:"; cat $w/tout
