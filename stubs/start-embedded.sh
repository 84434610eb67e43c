#!/usr/bin/env bash
# Starts the web service in embedded mode (webserver.embedded), beside one stand-in array
# (stubs/src/main/java/standin/array) and the stand-in dom0 services (stubs/src/main/java/standin/dom0), on this
# machine only; Ctrl-C (or `mvn jetty:stop` from another shell) stops them all.
# The host names the code uses are pointed at them by a hosts file (-Djdk.net.hosts.file): eos-this and eos-alt at
# the array's two controllers, dom0-this and dom0-a at the dom0 services. The array's admin password is the realm
# user rw's ("rw"): in embedded mode an rw log-in hands its password to the array (LoginImpl), and the SYMbol proxy
# (port 2464, src/main/jetty/embedded-web.xml) checks its callers' credentials against it.
# Settings: SYMBOL_PORT (the array's SYMbol port, default 2463), JETTY_PORT (default 8080).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${SYMBOL_PORT:-2463}
# Everything the run needs, fetched now: the web service below resolves host names from the hosts file only.
mvn -B -q test-compile jetty:help
mkdir -p target/embedded/work
[ -f target/embedded/work/devlib.properties ] || cp src/main/jetty/devlib.properties target/embedded/work/
cat > target/embedded/hosts <<EOF
127.0.0.1 localhost $(hostname)
127.0.0.11 eos-this
127.0.0.12 eos-alt
127.0.0.1 dom0-this dom0-a
EOF
java -Ddevmgr.symbol.port="$port" -cp target/classes standin.array.StandInArrays --arrays=1 --password=rw &
array=$!
java -cp "target/classes:$(cat target/classpath.txt)" standin.dom0.Dom0 --store=target/embedded/dom0 &
dom0=$!
trap 'kill $array $dom0 2>/dev/null' EXIT
MAVEN_OPTS="${MAVEN_OPTS:-} -Djdk.net.hosts.file=target/embedded/hosts -Dsam.symbolserver=true \
 -Ddevicemgt.arraydata.dir=$PWD/target/embedded/work" \
    mvn -B -o -Pembedded jetty:run -Ddevmgr.symbol.port="$port" -Djetty.http.port="${JETTY_PORT:-8080}"
