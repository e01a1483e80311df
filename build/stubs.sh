#!/usr/bin/env bash
# Stand-in server files (issue 3): the YouTube stand-in's key pair and a trust store holding its certificate (made
# with keytool, once), and hosts files pointing the app's host names at 127.0.0.1 (given to JVMs as
# -Djdk.net.hosts.file: hosts for a start by hand, test-hosts for the tests, which may move it to another
# loopback address when 127.0.0.1:443 is taken).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/stubs
NAMES="www.googleapis.com www.youtube.com suggestqueries.google.com i.ytimg.com yt3.ggpht.com"
mkdir -p $D
echo "127.0.0.1 $NAMES" > $D/hosts
cp $D/hosts $D/test-hosts
if [ ! -f $D/trust.p12 ]; then
  rm -f $D/server.p12 $D/server.cer
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.googleapis.com \
    -ext "SAN=$(echo dns:$NAMES | sed 's/ /,dns:/g')" -storetype PKCS12 -keystore $D/server.p12 \
    -storepass changeit -keypass changeit
  keytool -exportcert -alias stubs -keystore $D/server.p12 -storepass changeit -file $D/server.cer
  keytool -importcert -noprompt -alias stubs -file $D/server.cer -storetype PKCS12 -keystore $D/trust.p12 \
    -storepass changeit
fi
