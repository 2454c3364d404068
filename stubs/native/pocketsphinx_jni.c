/*
 * Stand-in for the pocketsphinx_jni native library (an offline speech decoder), which the question
 * screen only loads (System.loadLibrary) and never calls. Built into target/native by the pom
 * (gcc -shared -fPIC) and put on java.library.path for the tests; it holds nothing.
 */
int pocketsphinx_jni_stand_in(void) {
    return 0;
}
