#!/usr/bin/env bash
# Starts the app under Robolectric with the server replacement running (README, "Start").
# Extra arguments go to Maven, e.g. -Dteappt.login=teacher:123456
set -eu
cd "$(dirname "$0")"
python3 stubs/server/server.py 8090 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false "$@"
