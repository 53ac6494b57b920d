#!/usr/bin/env bash
# The start (see README): builds, then runs MAIN (default: the game, com.cocos.lib.GameStart) under
# Robolectric, reading the game's calls from standard input. Settings go as -D options.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false "$@" \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" "${MAIN:-com.cocos.lib.GameStart}"
