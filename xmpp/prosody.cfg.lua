-- The local XMPP server that both MIDlets log in to; xmpp/start runs Debian's prosody with it.
-- Plain legacy authentication (jabber:iq:auth) on 127.0.0.1:5222, no TLS.
run_as_root = true
data_path = "data"
log = { info = "data/prosody.log"; error = "*console" }

modules_enabled = { "roster"; "legacyauth"; "presence"; "message"; "iq"; "groups" }
modules_disabled = { "s2s"; "offline" }

c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
certificates = "data"

-- Both test accounts share one roster group, so each has the other as a contact.
groups_file = "groups.txt"

VirtualHost "localhost"
