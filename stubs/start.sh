#!/usr/bin/env bash
# Starts the stand-in storage arrays (stubs/src/main/java/standin/array) and the web service in
# Jetty, on this machine only; Ctrl-C (or `mvn jetty:stop` from another shell) stops both.
# Settings: STANDIN_ARRAYS (how many arrays, default 2), STANDIN_PASSWORD (their admin password,
# default "admin"), SYMBOL_PORT (the SYMbol port they listen on and the web service calls,
# default 2463), JETTY_PORT (default 8080).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${SYMBOL_PORT:-2463}
mvn -B -q compile
# The working directory keeps the registry (arraydata.xml) and the databases between runs.
mkdir -p target/work
[ -f target/work/devlib.properties ] || cp src/main/jetty/devlib.properties target/work/
java -Ddevmgr.symbol.port="$port" -cp target/classes standin.array.StandInArrays \
    --arrays="${STANDIN_ARRAYS:-2}" --password="${STANDIN_PASSWORD-admin}" &
arrays=$!
trap 'kill $arrays 2>/dev/null' EXIT
mvn -B jetty:run -Ddevmgr.symbol.port="$port" -Djetty.http.port="${JETTY_PORT:-8080}"
