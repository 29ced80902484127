package com.dalmetro.tl1;

/**
 * This exception is thrown when the TCP stream ends while the statement
 * read so far contains the string "Too many users"
 *
 */
public class TooManyUsersException extends RuntimeException{
}
