#!/usr/bin/env bash
# Starts the stand-in storage arrays (stubs/src/main/java/standin/array), the stand-in outside
# servers (stubs/src/main/java/standin/outside: mail receiver, HTTP proxy, SMS receiver, update
# service) and the web service in Jetty, on this machine only; Ctrl-C (or `mvn jetty:stop` from
# another shell) stops them all. Arguments go to the web service (e.g. -DinitNotifier=true).
# Settings: STANDIN_ARRAYS (how many arrays, default 2), STANDIN_PASSWORD (their admin password,
# default "admin"), SYMBOL_PORT (the SYMbol port they listen on and the web service calls,
# default 2463), JETTY_PORT (default 8080), SMTP_PORT (default 2525), PROXY_PORT (default 3128),
# SMS_PORT (default 8025).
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
trap 'kill $arrays ${receivers:-} 2>/dev/null' EXIT
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" standin.outside.Receivers --smtp-port="${SMTP_PORT:-2525}" \
    --proxy-port="${PROXY_PORT:-3128}" --sms-port="${SMS_PORT:-8025}" &
receivers=$!
jetty=${JETTY_PORT:-8080}
mvn -B jetty:run -Ddevmgr.symbol.port="$port" -Djetty.http.port="$jetty" \
    -Dasup.http.url="http://localhost:$jetty/devmgr/asupTest/" -Dasup.smtp.port="${SMTP_PORT:-2525}" \
    -Dnotifier.sms.url="http://localhost:${SMS_PORT:-8025}/2010-04-01/Accounts/ACCOUNT_SID/SMS/Messages.json" "$@"
