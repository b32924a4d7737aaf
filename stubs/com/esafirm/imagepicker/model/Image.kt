/*
 * Stand-in for the picked image of the com.esafirm image picker, which no registry serves
 * (../shared/BUILD.md): the path of a readable file that holds it.
 */
package com.esafirm.imagepicker.model

class Image(val path: String)
