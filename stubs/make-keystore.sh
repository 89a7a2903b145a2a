#!/bin/sh
# Makes the stand-in servers' TLS key pair (standin.StandInServer, alias "standin", password "changeit"):
# an RSA key whose certificate names every host in stubs/hosts, so HTTPS to the app's host names verifies.
# Usage: sh stubs/make-keystore.sh OUTFILE   (run by the build; the output is not committed)
set -e
out="$1"
dir=$(dirname "$0")
san=$(grep -v '^#' "$dir/hosts" | tr ' ' '\n' | grep -v '^[0-9.]*$' | grep . | sed 's/^/dns:/' | paste -sd, -)
rm -f "$out"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in servers" \
  -ext "san=$san,ip:127.0.0.1" -ext bc:c -keystore "$out" -storepass changeit -keypass changeit -noprompt
