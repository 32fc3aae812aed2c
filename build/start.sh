#!/bin/bash
# Starts the app the way Android would, hosted by Robolectric: the server stand-in on 127.0.0.1:8089,
# then App and the manifest's launcher activity up to resumed; its screen is written to target/launch.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile=target/server.classpath
java -cp "target/classes:$(cat target/server.classpath)" server.StubServer &
server=$!
trap 'kill $server' EXIT
mvn -B -q surefire:test -Dtest=AppHost
echo "screen: target/launch.png"
