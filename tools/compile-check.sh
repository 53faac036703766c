#!/bin/bash
# Finds the files that compile together (tools/compile-check.py) and prints the rounds; after a
# normal build (`mvn -B test`, which makes deps/target and the R classes). Candidates: every file
# of src/main/java and stubs/, or the list given as $1. Results in target/compile-check/.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd); L=$ROOT/target/compile-check; mkdir -p "$L"
if [ ! -s "$L/kotlinc-cp.txt" ]; then
  cat > "$L/pom.xml" <<P
<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>kc</artifactId><version>1</version><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.3.21</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-serialization-compiler-plugin-embeddable</artifactId><version>2.3.21</version></dependency>
</dependencies></project>
P
  mvn -B -q -f "$L/pom.xml" dependency:build-classpath -Dmdep.outputFile="$L/kotlinc-cp.txt"
  (cd "$ROOT" && mvn -B -q -pl deps dependency:build-classpath -Dmdep.outputFile="$L/app-cp.txt")  # the app compiles against these
fi
if [ $# -ge 1 ]; then cp "$1" "$L/candidates.txt"; else
  (cd "$ROOT" && { find src/main/java -name '*.kt' -o -name '*.java'; [ -d stubs ] && find stubs -name '*.kt' -o -name '*.java'; } | sort > "$L/candidates.txt"); fi
ROOT=$ROOT LOOP=$L RDIR=$ROOT/app/target/generated-sources/r python3 "$ROOT/tools/compile-check.py" "$L/candidates.txt"
