#!/bin/bash
# Stand-in API server (stubs/stubserver): makes its TLS key and the trust store the app's JVM uses.
# Usage: make-certs.sh <dir>   ->  <dir>/keystore.p12 (server key) and <dir>/truststore.p12 (its
# certificate), password "changeit". Does nothing when both exist. Uses keytool from the JDK.
set -euo pipefail
dir="${1:-target/stubserver}"
ks="$dir/keystore.p12"; ts="$dir/truststore.p12"
[ -f "$ks" ] && [ -f "$ts" ] && exit 0
mkdir -p "$dir"
rm -f "$ks" "$ts" "$dir/stubserver.crt"
kt="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"
"$kt" -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=localhost" -ext "SAN=dns:localhost,dns:api.connectedcommunity.org" \
  -storetype PKCS12 -keystore "$ks" -storepass changeit -keypass changeit
"$kt" -exportcert -alias stubserver -keystore "$ks" -storepass changeit -rfc -file "$dir/stubserver.crt"
"$kt" -importcert -noprompt -alias stubserver -file "$dir/stubserver.crt" \
  -storetype PKCS12 -keystore "$ts" -storepass changeit
