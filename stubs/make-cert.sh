#!/bin/bash
# Stand-in for the TLS certificates of the app's backend hosts, which can't be had: makes a
# self-signed certificate for every host in stubs/hosts (so every https host the code names),
# localhost and 127.0.0.1, for stubs/server, and a trust store holding it for the JVM
# (-Djavax.net.ssl.trustStore=target/stubs/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit).
# Also leaves the certificate as PEM in target/stubs/server.cer (curl --cacert).
# Run from the project root; does nothing if target/stubs/server.p12 exists.
set -euo pipefail

out=target/stubs
[ -f "$out/server.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/trust.p12" "$out/server.cer"

san=$(awk '!/^#/ && NF >= 2 { print "dns:" $2 }' stubs/hosts | sort -u | paste -sd, -)
san="$san,ip:127.0.0.1"

keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=app.newsportal.example, O=Stub backend" -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$out/server.p12.tmp" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$out/server.p12.tmp" -storepass changeit -file "$out/server.cer"
keytool -importcert -noprompt -alias stub -file "$out/server.cer" \
    -storetype PKCS12 -keystore "$out/trust.p12" -storepass changeit
mv "$out/server.p12.tmp" "$out/server.p12"
