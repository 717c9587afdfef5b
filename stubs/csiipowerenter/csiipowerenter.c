/*
 * Stand-in for csiipowerenter, the secure keyboard's own native library (com.melvitix.powerenter.PEJNILib), which
 * can't be had. The build (pom.xml, process-classes) compiles it with the machine's gcc against OpenSSL's libcrypto
 * into target/native, which the tests have on java.library.path.
 *
 * One keyboard per name (PEEditText and PEKbdActivity open the same name and so share it). A keyboard keeps the
 * typed plaintext, its settings (maximum and minimum length, accepted characters, encryption type and factor,
 * public key, layout) and the size of the surface it is laid out on. It draws nothing (the JVM has no GL), but it
 * lays its keys out over the bottom part of the surface as drawn keyboards do (3/8 of the height upright, 9/16
 * lying): touchNativeEvent maps a touch to its key. Answers of a touch: the new length when the plaintext changed,
 * -1 key pressed (ACTION_DOWN), -3 moved, -5 key that changed nothing (shift, refused character, full), -2 the
 * done key, -4 a press above the keyboard (closes it and hands the touch on), -7 a release above it.
 * Layouts: type 1 digits (1-9 / delete 0 done), any other type letters (digits, three letter rows with shift and
 * delete, done); kbdRandom shuffles the digits.
 * Hashes are MD5 in lower-case hex; ciphertexts are Base64: DES/ECB/PKCS5 with an 8-byte key (16 hex digits, else
 * the key text's first 8 bytes, zero padded), RSA/PKCS#1 v1.5 with an X.509 public key (Base64 DER or PEM).
 * getCiphertext uses the keyboard's encryption type: 0 RSA with the given key (or the one set), 1 DES with the
 * encryption factor; SM2 (type 2) is not available here and answers null with an error.
 */
#include <jni.h>
#include <pthread.h>
#include <regex.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <openssl/des.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

#define MAX_KBD 32
#define MAX_TEXT 256
#define KEY_DEL '\b'
#define KEY_DONE '\n'
#define KEY_SHIFT '\x01'

typedef struct {
    int used;
    char name[128];
    char text[MAX_TEXT + 1];
    int len, maxLen, minLen, encryptType, softType, softMode, random, hove, shift;
    int width, height, specialState;
    char accept[128];
    char factor[128];
    char pubkey[4096];
    char sm2key[512];
    char error[256];
    char digits[11];
} Kbd;

static Kbd kbds[MAX_KBD];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char desKey[17];

static Kbd *kbd(int handle) {
    return handle >= 0 && handle < MAX_KBD && kbds[handle].used ? &kbds[handle] : NULL;
}

static void copyJ(JNIEnv *env, jstring s, char *out, size_t size) {
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static jstring str(JNIEnv *env, const char *s) {
    return s == NULL ? NULL : (*env)->NewStringUTF(env, s);
}

/* ---- standard algorithms ---- */

static void md5hex(const unsigned char *data, size_t n, char out[33]) {
    unsigned char md[16];
    unsigned int mdlen = 0;
    EVP_Digest(data, n, md, &mdlen, EVP_md5(), NULL);
    for (int i = 0; i < 16; i++) sprintf(out + 2 * i, "%02x", md[i]);
}

static char *base64(const unsigned char *data, int n) {
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    EVP_EncodeBlock((unsigned char *) out, data, n);
    return out;
}

static int hexval(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

static void desKeyOf(const char *key, DES_cblock out) {
    memset(out, 0, 8);
    int hex = strlen(key) == 16;
    for (int i = 0; hex && i < 16; i++) hex = hexval(key[i]) >= 0;
    for (int i = 0; i < 8; i++) {
        if (hex) out[i] = (unsigned char) (hexval(key[2 * i]) * 16 + hexval(key[2 * i + 1]));
        else if (i < (int) strlen(key)) out[i] = (unsigned char) key[i];
    }
}

/* DES/ECB/PKCS5Padding, Base64 */
static char *desEncrypt(const char *key, const char *plain) {
    DES_cblock k;
    DES_key_schedule ks;
    desKeyOf(key, k);
    DES_set_key_unchecked(&k, &ks);
    int n = (int) strlen(plain), total = (n / 8 + 1) * 8;
    unsigned char *buf = malloc(total);
    memcpy(buf, plain, n);
    memset(buf + n, total - n, total - n);
    for (int i = 0; i < total; i += 8) {
        DES_ecb_encrypt((const_DES_cblock *) (buf + i), (DES_cblock *) (buf + i), &ks, DES_ENCRYPT);
    }
    char *out = base64(buf, total);
    free(buf);
    return out;
}

/* RSA/PKCS#1 v1.5 with an X.509 public key given as Base64 DER or PEM, Base64 out; NULL on a bad key */
static char *rsaEncrypt(const char *pubkey, const unsigned char *plain, size_t n) {
    size_t size = strlen(pubkey);
    char *b64 = malloc(size + 1);
    size_t m = 0;
    const char *p = pubkey;
    if (strstr(p, "-----BEGIN") == p) {
        p = strchr(p, '\n') ? strchr(p, '\n') : p + size;
    }
    for (; *p && *p != '-'; p++) {
        if (*p != '\n' && *p != '\r' && *p != ' ') b64[m++] = *p;
    }
    b64[m] = 0;
    unsigned char *der = malloc(m + 3);
    int derLen = m == 0 ? -1 : EVP_DecodeBlock(der, (unsigned char *) b64, (int) m);
    for (size_t i = m; derLen > 0 && i > 0 && b64[i - 1] == '='; i--) derLen--;
    free(b64);
    char *out = NULL;
    const unsigned char *q = der;
    EVP_PKEY *key = derLen > 0 ? d2i_PUBKEY(NULL, &q, derLen) : NULL;
    if (key != NULL) {
        EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new(key, NULL);
        size_t outLen = 0;
        if (ctx && EVP_PKEY_encrypt_init(ctx) > 0 && EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_PADDING) > 0
                && EVP_PKEY_encrypt(ctx, NULL, &outLen, plain, n) > 0) {
            unsigned char *c = malloc(outLen);
            if (EVP_PKEY_encrypt(ctx, c, &outLen, plain, n) > 0) out = base64(c, (int) outLen);
            free(c);
        }
        EVP_PKEY_CTX_free(ctx);
        EVP_PKEY_free(key);
    }
    free(der);
    return out;
}

/* ---- the keyboard ---- */

static const char *rows[] = {"1234567890", "qwertyuiop", "asdfghjkl", "\x01zxcvbnm\b", "\n"};

/* The key under (x, y), 0 for none (above the keyboard) */
static char keyAt(Kbd *k, float x, float y) {
    float h = k->height > 0 ? k->height : 1, w = k->width > 0 ? k->width : 1;
    float top = h - h * (k->hove == 1 ? 0.5625f : 0.375f);
    if (y < top || y > h || x < 0 || x > w) return 0;
    if (k->softType == 1) {
        char keys[13];
        memcpy(keys, k->digits, 9);
        keys[9] = KEY_DEL; keys[10] = k->digits[9]; keys[11] = KEY_DONE;
        int row = (int) ((y - top) * 4 / (h - top)), col = (int) (x * 3 / w);
        if (row > 3) row = 3;
        if (col > 2) col = 2;
        return keys[row * 3 + col];
    }
    int row = (int) ((y - top) * 5 / (h - top));
    if (row > 4) row = 4;
    const char *keys = rows[row];
    int n = (int) strlen(keys), col = (int) (x * n / w);
    if (col >= n) col = n - 1;
    char c = keys[col];
    if (row == 0) c = k->digits[col];
    return k->shift && c >= 'a' && c <= 'z' ? (char) (c - 32) : c;
}

static int accepted(Kbd *k, char c) {
    if (k->accept[0] == 0) return 1;
    regex_t re;
    if (regcomp(&re, k->accept, REG_EXTENDED | REG_NOSUB) != 0) return 1;
    char s[2] = {c, 0};
    int ok = regexec(&re, s, 0, NULL, 0) == 0;
    regfree(&re);
    return ok;
}

static void layDigits(Kbd *k) {
    strcpy(k->digits, "1234567890");
    for (int i = 9; k->random && i > 0; i--) {
        int j = rand() % (i + 1);
        char t = k->digits[i]; k->digits[i] = k->digits[j]; k->digits[j] = t;
    }
}

JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_createNativeKbdHandle(JNIEnv *env, jobject self, jstring name) {
    char n[128];
    copyJ(env, name, n, sizeof n);
    pthread_mutex_lock(&lock);
    int free_ = -1;
    for (int i = 0; i < MAX_KBD; i++) {
        if (kbds[i].used && strcmp(kbds[i].name, n) == 0) { pthread_mutex_unlock(&lock); return i; }
        if (!kbds[i].used && free_ < 0) free_ = i;
    }
    if (free_ >= 0) {
        memset(&kbds[free_], 0, sizeof(Kbd));
        kbds[free_].used = 1;
        snprintf(kbds[free_].name, sizeof kbds[free_].name, "%s", n);
        kbds[free_].maxLen = MAX_TEXT;
        layDigits(&kbds[free_]);
    }
    pthread_mutex_unlock(&lock);
    return free_;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_onNativeDestroy(JNIEnv *env, jobject self, jint h) {
    pthread_mutex_lock(&lock);
    if (kbd(h)) memset(&kbds[h], 0, sizeof(Kbd));
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSurfaceCreated(JNIEnv *env, jobject self, jint h) {
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSurfaceChanged(JNIEnv *env, jobject self, jint h, jint w, jint ht) {
    Kbd *k = kbd(h);
    if (k) { k->width = w; k->height = ht; }
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeDrawFrame(JNIEnv *env, jobject self, jint h) {
}

JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_touchNativeEvent(JNIEnv *env, jobject self, jint h, jint action, jfloat x, jfloat y) {
    pthread_mutex_lock(&lock);
    Kbd *k = kbd(h);
    int r = -7;
    if (k) {
        char c = keyAt(k, x, y);
        if (action == 0) r = c ? -1 : -4;
        else if (action == 2) r = -3;
        else if (action == 1 && c) {
            if (c == KEY_DONE) r = -2;
            else if (c == KEY_SHIFT) { k->shift = !k->shift; r = -5; }
            else if (c == KEY_DEL) { if (k->len > 0) k->text[--k->len] = 0; r = k->len; }
            else if (k->len < k->maxLen && k->len < MAX_TEXT && accepted(k, c)) { k->text[k->len++] = c; k->text[k->len] = 0; r = k->len; }
            else { snprintf(k->error, sizeof k->error, "key refused"); r = -5; }
        }
    }
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeContentType(JNIEnv *env, jobject self, jint h) {
    Kbd *k = kbd(h);
    int t = 0;
    for (int i = 0; k && i < k->len; i++) {
        char c = k->text[i];
        t |= c >= '0' && c <= '9' ? 1 : c >= 'a' && c <= 'z' ? 2 : c >= 'A' && c <= 'Z' ? 4 : 8;
    }
    return t;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_clearNativePlaintext(JNIEnv *env, jobject self, jint h) {
    Kbd *k = kbd(h);
    if (k) { memset(k->text, 0, sizeof k->text); k->len = 0; }
}

JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativePlaintextLenght(JNIEnv *env, jobject self, jint h) {
    Kbd *k = kbd(h);
    return k ? k->len : 0;
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeLastErrorInfor(JNIEnv *env, jobject self, jint h) {
    Kbd *k = kbd(h);
    return str(env, k ? k->error : "no such keyboard");
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativePlainHash(JNIEnv *env, jobject self, jint h) {
    Kbd *k = kbd(h);
    char out[33];
    if (!k) return NULL;
    md5hex((unsigned char *) k->text, k->len, out);
    return str(env, out);
}

/* "0" empty, "1" weak (one kind of character or shorter than 6), "2" medium, "3" strong (three kinds, 8 or more) */
JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativePlainDegree(JNIEnv *env, jobject self, jint h) {
    Kbd *k = kbd(h);
    if (!k || k->len == 0) return str(env, "0");
    int t = Java_com_melvitix_powerenter_PEJNILib_getNativeContentType(env, self, h), kinds = 0;
    for (int b = 1; b <= 8; b <<= 1) kinds += (t & b) != 0;
    return str(env, kinds < 2 || k->len < 6 ? "1" : kinds >= 3 && k->len >= 8 ? "3" : "2");
}

/* 0 valid, -1 shorter than the minimum, -2 a character the accept type refuses */
JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_plaintextNativeValidityCheck(JNIEnv *env, jobject self, jint h) {
    Kbd *k = kbd(h);
    if (!k) return -11;
    if (k->len < k->minLen) return -1;
    for (int i = 0; i < k->len; i++) if (!accepted(k, k->text[i])) return -2;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeCiphertext(JNIEnv *env, jobject self, jint h, jstring pub) {
    Kbd *k = kbd(h);
    if (!k) return NULL;
    char *out = NULL;
    if (k->encryptType == 1) {
        out = desEncrypt(k->factor, k->text);
    } else if (k->encryptType == 0) {
        char *key = malloc(sizeof k->pubkey);
        copyJ(env, pub, key, sizeof k->pubkey);
        out = rsaEncrypt(key[0] ? key : k->pubkey, (unsigned char *) k->text, k->len);
        free(key);
        if (!out) snprintf(k->error, sizeof k->error, "bad public key");
    } else {
        snprintf(k->error, sizeof k->error, "encrypt type %d not available", k->encryptType);
    }
    jstring r = str(env, out);
    free(out);
    return r;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeEncryptType(JNIEnv *env, jobject self, jint h, jint t) {
    Kbd *k = kbd(h);
    if (k) k->encryptType = t;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeEncryptFactor(JNIEnv *env, jobject self, jint h, jstring f) {
    Kbd *k = kbd(h);
    if (k) copyJ(env, f, k->factor, sizeof k->factor);
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeTextCiphertext(JNIEnv *env, jobject self, jint h, jstring key, jstring plain) {
    char kk[128], p[1024];
    copyJ(env, key, kk, sizeof kk);
    copyJ(env, plain, p, sizeof p);
    char *out = desEncrypt(kk, p);
    jstring r = str(env, out);
    free(out);
    return r;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSm2PublicKey(JNIEnv *env, jobject self, jint h, jstring s) {
    Kbd *k = kbd(h);
    if (k) copyJ(env, s, k->sm2key, sizeof k->sm2key);
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativePublicKeyType(JNIEnv *env, jobject self, jint h, jstring s) {
    Kbd *k = kbd(h);
    if (k) copyJ(env, s, k->pubkey, sizeof k->pubkey);
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeKbdhoveType(JNIEnv *env, jobject self, jint h, jint press, jfloat x, jfloat y) {
    Kbd *k = kbd(h);
    if (k) k->hove = press;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeKbdRandom(JNIEnv *env, jobject self, jint h, jboolean r) {
    Kbd *k = kbd(h);
    if (k) { k->random = r; layDigits(k); }
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSoftKbdMode(JNIEnv *env, jobject self, jint h, jshort m) {
    Kbd *k = kbd(h);
    if (k) k->softMode = m;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSoftKbdType(JNIEnv *env, jobject self, jint h, jshort t) {
    Kbd *k = kbd(h);
    if (k) k->softType = t;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSpecialRespondRigion(JNIEnv *env, jobject self, jint h, jint keyNum, jboolean line, jfloat x0, jfloat y0, jfloat x1, jfloat y1) {
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSpecialRespondState(JNIEnv *env, jobject self, jint h, jboolean s) {
    Kbd *k = kbd(h);
    if (k) k->specialState = s;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeMaxlength(JNIEnv *env, jobject self, jint h, jint max) {
    Kbd *k = kbd(h);
    if (k) k->maxLen = max > 0 && max < MAX_TEXT ? max : MAX_TEXT;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeMinlength(JNIEnv *env, jobject self, jint h, jint min) {
    Kbd *k = kbd(h);
    if (k) k->minLen = min;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeAcceptType(JNIEnv *env, jobject self, jint h, jstring a) {
    Kbd *k = kbd(h);
    if (k) copyJ(env, a, k->accept, sizeof k->accept);
}

/* A new random DES key (16 hex digits), kept for getTextRSACiphertext */
JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeDesKey(JNIEnv *env, jclass cls) {
    DES_cblock k;
    DES_random_key(&k);
    for (int i = 0; i < 8; i++) sprintf(desKey + 2 * i, "%02x", k[i]);
    return str(env, desKey);
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeTextMD5Hash(JNIEnv *env, jclass cls, jstring text) {
    if (text == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, text, NULL);
    char out[33];
    md5hex((const unsigned char *) c, strlen(c), out);
    (*env)->ReleaseStringUTFChars(env, text, c);
    return str(env, out);
}

/* The DES key of the last getDesKey, encrypted with the given RSA public key */
JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeTextRSACiphertext(JNIEnv *env, jclass cls, jstring pub) {
    char *key = malloc(4096);
    copyJ(env, pub, key, 4096);
    char *out = desKey[0] ? rsaEncrypt(key, (unsigned char *) desKey, strlen(desKey)) : NULL;
    free(key);
    jstring r = str(env, out);
    free(out);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeTextStandardCiphertext(JNIEnv *env, jclass cls, jstring key, jstring plain) {
    return Java_com_melvitix_powerenter_PEJNILib_getNativeTextCiphertext(env, NULL, -1, key, plain);
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeFileMD5Hash(JNIEnv *env, jclass cls, jstring path, jstring name) {
    char p[1024], n[256], full[1300];
    copyJ(env, path, p, sizeof p);
    copyJ(env, name, n, sizeof n);
    snprintf(full, sizeof full, "%s/%s", p, n);
    FILE *f = fopen(full, "rb");
    if (!f) return NULL;
    EVP_MD_CTX *ctx = EVP_MD_CTX_new();
    EVP_DigestInit_ex(ctx, EVP_md5(), NULL);
    unsigned char buf[8192], md[16];
    size_t r;
    while ((r = fread(buf, 1, sizeof buf, f)) > 0) EVP_DigestUpdate(ctx, buf, r);
    fclose(f);
    unsigned int mdlen = 0;
    EVP_DigestFinal_ex(ctx, md, &mdlen);
    EVP_MD_CTX_free(ctx);
    char out[33];
    for (int i = 0; i < 16; i++) sprintf(out + 2 * i, "%02x", md[i]);
    return str(env, out);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    srand((unsigned) time(NULL));
    return JNI_VERSION_1_6;
}
