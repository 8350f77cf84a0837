// Runs before compiling: the npm packages, the antitampering plugin's AssetsIntegrity with the hashes of
// src/main/assets/www (as its Cordova hook does), the packaged resources and native-lib.
const fs = require('fs'), crypto = require('crypto'), run = c => require('child_process').execSync(c, { stdio: 'inherit' });
const jdk = process.argv[2], www = 'src/main/assets/www/', java = 'com/duddu/antitampering/AssetsIntegrity.java';
run('npm install');
const puts = fs.readdirSync(www, { recursive: true }).filter(f => fs.statSync(www + f).isFile()).map(f => 'put("'
  + Buffer.from(f).toString('base64') + '", "' + crypto.createHash('sha256').update(fs.readFileSync(www + f)).digest('hex') + '");');
const src = fs.readFileSync('node_modules/cordova-plugin-antitampering/src/android/' + java, 'utf8')
  .replace(/^class /m, 'public class ').replace('String>()', m => m + ' {{ ' + puts.join(' ') + ' }}');
const out = 'target/generated-sources/' + java;
fs.mkdirSync(require('path').dirname(out), { recursive: true });
fs.writeFileSync(out, src);
run('aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets'
  + ' -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_');
run(`gcc -shared -fPIC -I${jdk}/include -I${jdk}/include/linux src/main/cpp/native-lib.c -o target/libnative-lib.so`);
